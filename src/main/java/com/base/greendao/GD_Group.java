/*
 * Holds one parsed group, built by SliderActivity.loadGroups from a group file's JSON.
 */
package com.base.greendao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of a group file: its id, its name and its sub-groups, the slides of one page.
 */
public class GD_Group implements Serializable {
    private Long id;
    private String name;
    private ArrayList<GD_SubGroup> subGroups;

    public GD_Group(Long id, String name, ArrayList<GD_SubGroup> subGroups) {
        this.id = id;
        this.name = name;
        this.subGroups = subGroups;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the very list given to the constructor, so changes made to it show through this
     * group.
     */
    public List<GD_SubGroup> getSubGroupOfgroup() {
        return subGroups;
    }
}
