/*
 * Holds the data for one share request: text fields, a share type from the TYPE_* constants,
 * mini-program path fields, and two bitmaps (image and emoji). Each bitmap can be set from a URL,
 * a local file, a drawable id, a byte array or a ready Bitmap. All but the last go through a
 * private decode helper. Only the URL setters run off the calling thread, on BackgroundExecutor,
 * so getImage or getEmoji can still return the old value or null right after setImageForUrl
 * returns. The Activity is used only to reach resources for the drawable-id setters.
 */
package com.beldaza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.beldaza.utils.BackgroundExecutor;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @desc 公开接口类：分享功能 参数设置
 */
public class ShareParams {
	
	/** 内部类型：内容分享 */
	public static final int TYPE_TEXT = 1001;
	/** 内部类型：图片分享 */
	public static final int TYPE_IMAGE = 1002;
	/** 内部类型：链接分享 */
	public static final int TYPE_LINK = 1003;
	/** 内部类型：视频链接分享 */
	public static final int TYPE_VEDIO = 1004;
	/** 内部类型：音乐链接分享 */
	public static final int TYPE_MUSIC = 1005;
	/** 内部类型：Gif图片分享 */
	public static final int TYPE_GIF = 1006;
	/** 内部类型：分享小程序 */
	public static final int TYPE_WX_MINI_APP = 1007;
	/** 内部类型：文件分享 */
	public static final int TYPE_FILE = 1008;
	
	/**
	 * Read only by loadBitmapFromResource to get Resources; the constructor stores it as given.
	 */
	private Activity activity;
	
	// ----基础属性----
	/** 分享标题 */
	private String title;
	/** 跳转链接地址 */
	private String sourceUrl;
	/** 本地文件地址 */
	private String filePath;
	/** 分享内容 */
	private String content;
	/** 分享图片 */
	private volatile Bitmap image;
	/** 分享表情图片 */
	private volatile Bitmap emoji;
	
	// ----拓展属性----
	/** 发送模式 */
	private String shareMode;
	/** 分享内容类型，取值见 TYPE_* 常量 */
	private int shareType;
	/** 微信小程序页面路径 */
	private String wxappPath;
	/** 微信小程序原始id */
	private String wxappUserName;
	
	
	public ShareParams(Activity activity) {		
		this.activity = activity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Bitmap getImage() {
		return image;
	}
	/**
	 * 设置分享图片：通过网络
	 * @param url: 图片地址
	 */
	public void setImageForUrl(final String url) {
		// 在后台线程下载图片
		BackgroundExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the executor thread; the volatile field makes the finished Bitmap
				// visible to the thread that later calls getImage. A failed download writes null
				// here, and so does a later synchronous setter's value being replaced when this
				// finishes after it.
				image = downloadBitmap(url);				
			}
		});
	}
	/**
	 * 设置分享图片：通过本地文件路径
	 * @param path: /sdcrad/xx.png
	 */
	public void setImageForLocalPath(String path) {
		// Decodes on the caller's thread; a missing or unreadable file leaves image null after the
		// stack trace is printed, replacing any earlier image.
		image = loadBitmapFromFile(path);
	}
	/**
	 * 设置分享图片：通过drawable资源id
	 * @param drawable: 如 R.drawable.icon
	 */
	public void setImageForResId(int drawable) {		
		// Needs the Activity given to the constructor, because the drawable is looked up in its
		// resources.
		image = loadBitmapFromResource(drawable);
	}
	/**
	 * 设置分享图片：通过字节数组
	 * @param buff：图片二进制流
	 */
	public void setImageForBytes(byte[] buff) {		
		// A zero-length array gives null here, which clears any image set before.
		image = decodeBitmapBytes(buff);
	}
	/**
	 * 设置分享图片：通过Bitmap
	 * @param bitmap：图片Bitmap
	 */
	public void setImageForBitmap(Bitmap bitmap) {		
		this.image = bitmap;
	}

	public Bitmap getEmoji() {
		return emoji;
	}

	/*-----------------------
	            emoji设置
	 -----------------------*/
	/**
	 * 设置分享Emoji：通过网络
	 * @param url: 表情地址
	 */
	public void setEmojiForUrl(final String url) {
		BackgroundExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Same pattern as setImageForUrl: the volatile emoji is written from the executor
				// thread, and a failed or undecodable download stores null.
				emoji = downloadBitmap(url);				
			}
		});
	}
	/**
	 * 设置分享Emoji：通过本地文件路径
	 * @param path: /sdcrad/xx.png
	 */
	public void setEmojiForLocalPath(String path) {
		// Decodes synchronously on the caller's thread, like setImageForLocalPath.
		emoji = loadBitmapFromFile(path);
	}
	/**
	 * 设置分享Emoji：通过drawable资源id
	 * @param drawable: 如 R.drawable.icon
	 */
	public void setEmojiForResId(int drawable) {
		emoji = loadBitmapFromResource(drawable);
	}
	/**
	 * 设置分享Emoji：通过字节数组
	 * @param buff：表情二进制流
	 */
	public void setEmojiForBytes(byte[] buff) {
		emoji = decodeBitmapBytes(buff);
	}
	/**
	 * 设置分享Emoji：通过Bitmap
	 * @param emoji：表情Bitmap
	 */
	public void setEmojiForBitmap(Bitmap emoji) {
		this.emoji = emoji;
	}
	
	/***************************↑Emoji↑**************************************/
	
	public String getShareMode() {
		return shareMode;
	}
	public void setShareMode(String shareMode) {
		this.shareMode = shareMode;
	}
	public String getWxappPath() {
		return wxappPath;
	}
	public void setWxappPath(String wxappPath) {
		this.wxappPath = wxappPath;
	}
	public String getWxappUserName() {
		return wxappUserName;
	}
	public void setWxappUserName(String wxappUserName) {
		this.wxappUserName = wxappUserName;
	}
	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}	
	
	@Override
	public String toString() {
		// Both bitmaps and the Activity are left out, so the text covers only the string and int
		// fields.
		return "ShareParams [title=" + title + ", sourceUrl=" + sourceUrl + ", content=" + content 
				+ ", filePath=" + filePath + ", shareMode=" + shareMode + ", shareType="+ shareType
				+ ", wxappPath=" + wxappPath + ", wxappUserName=" + wxappUserName + "]";
	}

	/************************下载 网络图片 辅助方法************************************/
	/**
	 * 下载 网络图片  生成Bitmap
	 * @param imageUrl 图片网络地址
	 * @return Bitmap
	 */
	private Bitmap downloadBitmap(String imageUrl) {
		// HttpURLConnection defaults to GET; the whole response body is decoded in one pass.
		// MalformedURLException is an IOException, so a bad URL string also ends in null, and data
		// BitmapFactory cannot decode gives null too.
		Bitmap bitmap = null;
		try {
			Log.d("ShareParams", imageUrl);
			URL url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setDoInput(true);	        
			conn.connect();			
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e1) {			
			return null;
		}
		return bitmap;
	}
	
	/************************加载 本地图片 辅助方法************************************/
	/**
	 * 加载 本地图片 生成Bitmap
	 * @param filePath 本地文件路径
	 * @return Bitmap
	 */
	private Bitmap loadBitmapFromFile(String filePath) {		
		// FileNotFoundException is caught before its parent IOException; in both cases bitmap
		// stays null and is returned.
		Bitmap bitmap = null;
		Log.d("ShareParams", filePath);
		try {
			BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filePath)); 
			bitmap = BitmapFactory.decodeStream(inputStream);  
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/************************加载 资源图片 辅助方法************************************/
	/**
	 * 加载 资源图片 生成Bitmap
	 * @param drawable drawable的id：如：R.drawable.icon
	 * @return Bitmap
	 */
	private Bitmap loadBitmapFromResource(int drawable) {		
		Log.d("ShareParams", drawable + "");
		// Decodes on the calling thread with the resource's density scaling applied by
		// BitmapFactory.decodeResource.
		return BitmapFactory.decodeResource(activity.getResources(), drawable);  
	}
	
	/************************解析 字节数组 生成图片************************************/
	/**
	 * 解析 字节数组 生成Bitmap
	 * @param buff 图片二进制流
	 * @return Bitmap
	 */
	private Bitmap decodeBitmapBytes(byte[] buff) {		
		// For example, an empty array returns null without calling the decoder, while a 1024-byte
		// array is decoded from offset 0 with length 1024.
		return buff.length != 0 ? BitmapFactory.decodeByteArray(buff, 0, buff.length) : null;
	}
	
}
