/*
 * Builds a multipart body wholly in memory. Each part is written at once into a byte buffer,
 * framed by a boundary made from the current time in hex, and the buffer is then served as the
 * entity content. create() seeds it with the signed common fields, the caller appends parts and
 * files, and finish() must be the last write, since it closes the body.
 */
package com.zalremex.net.request2;

import android.content.Context;
import android.net.Uri;

import com.zalremex.net.auth.ParamSigner;
import com.zalremex.util2.CommonUtils;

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

	/** 先写入公共参数和sid, 同ParamSigner.sign的表单 */
	public static MultipartEntity create(String encoding, Context context) {
		MultipartEntity entity = new MultipartEntity(encoding);
		for (String pair : ParamSigner.sign(null, null).split("&")) {
			String[] kv = pair.split("=", 2);
			// The signed string is split back into fields, leaving out digest. URLEncoder writes a
			// space as '+', which Uri.decode keeps, so the '+' becomes %20 first to restore the
			// space.
			if (!kv[0].equals("digest")) {
				entity.addPart(kv[0], Uri.decode(kv[1].replace("+", "%20")));
			}
		}
		return entity;
	}

	private MultipartEntity(String encoding) {
		this.encoding = encoding == null ? "UTF-8" : encoding;
	}

	public String getBoundary() {
		return boundary;
	}

	/**
	 * Example: addPart("uid", "7") writes --boundary, the Content-Disposition line and a blank
	 * line, then 7 and CRLF. A null value writes an empty part.
	 */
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
			CommonUtils.copyStream(new FileInputStream(file), out);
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
		// The body is repeatable because the bytes stay in the buffer, and the length is the
		// buffer size, so it is exact.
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
