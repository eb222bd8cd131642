/*
 * Declares an empty class in the app package with no members.
 */
package com.example.gxcs_app;

public class jbxx_gxcs {

}
