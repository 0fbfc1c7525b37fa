package com.v380.util;

import com.v380.main.model.VideoVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the pictures and videos saved directly in the album folder, sorted by file name.
 */
public class FileUtils {
	private static final String[] PICTURES = {".jpg", ".jpeg", ".png", ".bmp"};
	private static final String[] VIDEOS = {".mp4", ".3gp", ".avi", ".mkv"};

	/** Paths of the files in dir: type 1 gives pictures, any other type videos. */
	public List<String> getFileList(String dir, int type) {
		List<String> paths = new ArrayList<String>();
		for (File f : list(dir, type == 1 ? PICTURES : VIDEOS)) {
			paths.add(f.getAbsolutePath());
		}
		return paths;
	}

	public List<VideoVO> getVideoFileList(String dir) {
		List<VideoVO> videos = new ArrayList<VideoVO>();
		for (File f : list(dir, VIDEOS)) {
			VideoVO vo = new VideoVO();
			vo.setUrl(f.getAbsolutePath());
			vo.setName(f.getName());
			videos.add(vo);
		}
		return videos;
	}

	/** The files in dir whose names end with one of the extensions; empty if dir is missing. */
	private List<File> list(String dir, String[] extensions) {
		List<File> result = new ArrayList<File>();
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return result;
		}
		Arrays.sort(files);
		for (File f : files) {
			String name = f.getName().toLowerCase(Locale.ROOT);
			for (String ext : extensions) {
				if (f.isFile() && name.endsWith(ext)) {
					result.add(f);
					break;
				}
			}
		}
		return result;
	}
}
