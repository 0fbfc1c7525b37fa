/*
 * Wraps the album's photos in one Serializable object, so a whole list can go into an Intent extra
 * and come back.
 */
package com.v380.main.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the album's photo list in an Intent.
 */
public class PhotoListVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PhotoVO> list = new ArrayList<PhotoVO>();

	public List<PhotoVO> getList() {
		return list;
	}

	public void setList(List<PhotoVO> list) {
		this.list = list;
	}
}
