package com.ralnevio.meidada.bean;

/**
 * A picture with its price and whether it is picked, as shown by SelectChangeShopRecycleAdapter.
 */
public class PhotoBean {

    private String pic;
    private String price;
    private boolean select;

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }
}
