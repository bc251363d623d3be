package com.gb.atnfas;

/**
 * One entry of a per-contact privacy list: the preference's key and its value.
 */
public class data {
    public String key;
    public String value;
}
