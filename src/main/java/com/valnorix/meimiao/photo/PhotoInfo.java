/*
 * Serializable record of one media item: id, type, path, dateAdded and name, each with a getter
 * and setter and defaulting to zero or null until set.
 */
package com.valnorix.meimiao.photo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes the serialized form's identity.
 */
public final class PhotoInfo implements Serializable{
	private long id = 0;
	private int type = 0;
	private String path = null;
	private long dateAdded = 0;
	private String name = null;
	
    public final String getPath() {
    	return path;
    }

	public final void setPath(String path) {
		this.path = path;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}
	public final long getDateAdded() {
		return dateAdded;
	}
	public final long getId() {
		return id;
	}
	public final void setId(long id) {
		this.id = id;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
}
