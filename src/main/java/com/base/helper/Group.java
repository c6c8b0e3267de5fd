/*
 * Plain value holder with read-only access to name and file; nothing can change a Group after it
 * is built.
 */
package com.base.helper;

/**
 * One entry of assets/groups.json: a group's id, its name and the file that holds its slides.
 */
public class Group {
    private Long id;
    private String name;
    private String file;

    public Group(Long id, String name, String file) {
        this.id = id;
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }
}
