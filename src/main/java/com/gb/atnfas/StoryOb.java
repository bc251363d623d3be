/*
 * Plain holder pairing an image path with its date string.
 */
package com.gb.atnfas;

public class StoryOb {
    public String image_path;
    public String image_date;
}
