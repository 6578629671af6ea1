/*
 * Declares an abstract CameraCallback base type that adds no members of its own.
 */
package androidx.camera.lifecycle;

import camera.CameraCallback;

public abstract class d_2 implements CameraCallback {}
