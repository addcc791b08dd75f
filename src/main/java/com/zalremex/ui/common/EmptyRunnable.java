/*
 * A Runnable whose run does nothing; the provider field is only stored.
 */
package com.zalremex.ui.common;

class EmptyRunnable implements Runnable
{
	final LoadingDialogProvider provider;

	EmptyRunnable(LoadingDialogProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void run()
	{
		// do nothing
	}
}
