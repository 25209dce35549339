/*
 * Pulls the src value of each img tag out of an HTML string, logs every value, and returns them as
 * an array, or null when none is found.
 */
package com.weldenia.jubao.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

	public static String[] getImgs(String content) {
		String img = "";
		Pattern p_image;
		Matcher m_image;
		String[] images = null;
		String regEx_img = "(<img.*src\\s*=\\s*(.*?)[^>]*?>)";
		p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		m_image = p_image.matcher(content);
		while (m_image.find()) {
			String img_tmp = m_image.group();
			// Takes src up to a closing quote, a '>' or whitespace, so <img src="a.png" alt="">
			// yields a.png and an unquoted src=b.png> yields b.png.
			Matcher reg_m_image = Pattern.compile(
					"src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img_tmp);
			while (reg_m_image.find()) {
				String reg_group = reg_m_image.group(1);
				if ("".equals(img)) {
					img = reg_group;
				} else {
					img += "," + reg_group;
				}
			}
		}
		if (!"".equals(img)) {
			images = img.split(",");
		}
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				Log.e("tag", "images=" + images[i]);
			}
		}
		return images;
	}
}
