package com.ralnevio.meidada.bean;

/**
 * One entry of the tab strip on the mine screen: its title and icon resource.
 */
public class MineTab {

    private String title;
    private int img;

    public MineTab(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
