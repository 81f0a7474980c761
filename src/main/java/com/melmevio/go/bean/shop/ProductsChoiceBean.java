/*
 * Pairs one category bar entry with a list of product entries, both typed as ProductsBean; each is
 * null until its setter runs.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ProductsChoiceBean {

    private ProductsBean category_bar;
    private List<ProductsBean> products;

    public ProductsBean getCategory_bar() {
        return category_bar;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setCategory_bar(ProductsBean category_bar) {
        this.category_bar = category_bar;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

}
