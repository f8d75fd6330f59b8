/*
 * Holds the data for a webpage share: the title, text, link and thumbnail URL set in the
 * constructor are returned unchanged by the overridden getters.
 */
package com.prinodor.monitor.share.content;

/**
 * 分享的网页消息内容
 */
public class ShareContentWebpage extends ShareContent {

	private String imageUrl;
	private String url;
	private String content;
	private String title;

	/**
	 * 分享的网页消息内容
	 *
	 * @param title
	 *            网页标题
	 * @param content
	 *            网页内容
	 * @param url
	 *            网页的链接
	 * @param imageUrl
	 *            网页缩略图
	 */
	public ShareContentWebpage(String title, String content, String url,
			String imageUrl) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	@Override
	public String getContent() {
		return this.content;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public int getType() {
		// Every webpage share reports the same fixed type code, 3.
		return 3;
	}

	@Override
	public String getImageUrl() {
		return this.imageUrl;
	}

	@Override
	public String getExtra() {
		// Webpage shares carry no extra payload, so callers always get null here.
		return null;
	}

	@Override
	public String toString() {
		return "ShareContentWebpage{" +
				"title='" + title + '\'' +
				", content='" + content + '\'' +
				", url='" + url + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				'}';
	}

}
