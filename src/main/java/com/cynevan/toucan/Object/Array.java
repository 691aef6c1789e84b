/*
 * Maps a single int read from a required element named array, so Simple fails the read when that
 * element is missing.
 */
package com.cynevan.toucan.Object;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Array, BEAN class
 *
 */
@Root(strict=false)
public class Array implements Serializable {

    @Element(name="array")
    public int array;
}
