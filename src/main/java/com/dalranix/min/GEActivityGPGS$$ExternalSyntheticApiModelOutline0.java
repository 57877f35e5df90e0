/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalranix.min;

public final /* synthetic */ class GEActivityGPGS$$ExternalSyntheticApiModelOutline0 {
}
