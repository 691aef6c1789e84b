/**
 * Tests of these screens draw them for real (Shown.picture) on a 360x640 dp phone, the size set in
 * this package's robolectric.properties.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.cynevan.toucan.msgCenter;

import org.robolectric.annotation.GraphicsMode;
