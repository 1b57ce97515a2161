/*
 * An empty class that declares no fields, methods or constants.
 */
package com.ralvovan.liveness.util;

public class Constants {
}
