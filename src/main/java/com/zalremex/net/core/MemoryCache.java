/*
 * Wraps an Android LruCache whose size counts entries. Lookups with a null key are misses, and
 * puts with a null key or value are ignored.
 */
package com.zalremex.net.core;

import android.util.LruCache;

/**
 * 限定条数的内存缓存: 超出时丢弃最久未用的一项, clear()清空全部; 只有clear()清掉的值交给OnRemovedListener (例如回收Bitmap),
 * 因为为腾出空间丢弃或被替换的值可能仍在界面上显示.
 */
public class MemoryCache<K, V> {

	public interface OnRemovedListener<K, V> {
		void onEntryRemoved(K key, V value);
	}

	private OnRemovedListener<K, V> listener;
	private final LruCache<K, V> cache;

	public MemoryCache(int maxSize) {
		cache = new LruCache<K, V>(maxSize) {
			@Override
			protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
				// LruCache reports trims with evicted set to true and replacements with a non-null
				// newValue. Only an explicit removal, as done by clear(), passes both checks.
				if (listener != null && !evicted && newValue == null) {
					listener.onEntryRemoved(key, oldValue);
				}
			}
		};
	}

	public void setOnRemovedListener(OnRemovedListener<K, V> listener) {
		this.listener = listener;
	}

	public V get(K key) {
		return key == null ? null : cache.get(key);
	}

	public void put(K key, V value) {
		if (key != null && value != null) {
			cache.put(key, value);
		}
	}

	public void clear() {
		for (K key : cache.snapshot().keySet()) {
			cache.remove(key);
		}
	}
}
