/*
 * Collects text fields and files in insertion order and serializes them into one
 * multipart/form-data body held fully in memory, text fields first and then files.
 */
package com.telvivan.base.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：文字和文件
 */
public class AjaxParams {

	/**
	 * Insertion-ordered maps: a repeated key replaces the old value but keeps its first position.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		// Checked at put time, so a missing path or a directory fails here rather than during
		// upload.
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		files.put(key, file);
	}

	/**
	 * The params as a multipart/form-data body: each value as a field, each file as a file part with
	 * its name.
	 */
	public byte[] toMultipart(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> value : values.entrySet()) {
			head(out, boundary, "name=\"" + value.getKey() + "\"\r\n");
			// A null value is written as the text null.
			out.write(String.valueOf(value.getValue()).getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			head(out, boundary, "name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n");
			out.write(Files.readAllBytes(file.getValue().toPath()));
		}
		// Closing delimiter; each part begins with CRLF, so the body itself starts with one before
		// the first boundary.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static void head(ByteArrayOutputStream out, String boundary, String disposition) throws IOException {
		out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n")
				.getBytes(StandardCharsets.UTF_8));
	}
}
