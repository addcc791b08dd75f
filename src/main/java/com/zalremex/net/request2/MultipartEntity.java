package com.zalremex.net.request2;

import android.content.Context;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * multipart/form-data请求体: 依次addPart/addFile, 最后finish()写结束分隔线.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final String boundary = "----" + Long.toHexString(System.currentTimeMillis());
	private final String encoding;

	public static MultipartEntity create(String encoding, Context context) {
		return new MultipartEntity(encoding);
	}

	private MultipartEntity(String encoding) {
		this.encoding = encoding == null ? "UTF-8" : encoding;
	}

	public String getBoundary() {
		return boundary;
	}

	public void addPart(String name, String value) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ (value == null ? "" : value) + "\r\n");
	}

	/** fileName为null时用文件本身的名字 */
	public void addFile(String name, String filePath, String mimeType, String fileName) {
		File file = new File(filePath);
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
				+ (fileName == null ? file.getName() : fileName) + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n");
		try {
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		write("\r\n");
	}

	public void finish() {
		write("--" + boundary + "--\r\n");
	}

	private void write(String text) {
		try {
			out.write(text.getBytes(encoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return out.size();
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream stream) throws IOException {
		out.writeTo(stream);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
