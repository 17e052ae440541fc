/*
 * Holds a media store id and a file path for one image, with equality and hash code based on the
 * path alone.
 */
package com.ralnevio.meidada.photo.entity;

/**
 * 手机里的一张图片：媒体库中的 id 和文件路径（同一路径视为同一张图片）
 */
public class Photo {

    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) o;
        // The id is ignored, so two rows with the same path are equal; two null paths are also
        // equal.
        return path == null ? photo.path == null : path.equals(photo.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
