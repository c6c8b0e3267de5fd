/*
 * Holds one parsed sub-group, built in SliderActivity.loadGroups from an entry's id, name and
 * item_url; nothing changes it after construction.
 */
package com.base.greendao;

import java.io.Serializable;

/**
 * A sub-group of a group file: one slide, with its name and the url of its image.
 */
public class GD_SubGroup implements Serializable {
    private Long id;
    private String name;
    private String itemUrl;

    public GD_SubGroup(Long id, String name, String itemUrl) {
        this.id = id;
        this.name = name;
        this.itemUrl = itemUrl;
    }

    public String getName() {
        return name;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
