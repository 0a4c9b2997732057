/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalronex.light.ui.activity.applyscene;

public class AutoSceneEditActivity_$$ExternalSynthetic0 {
}
