/*
 * Holds two string key constants that are visible only inside this file.
 */
package com.drabedex.master.ui

private const val PARAM1_KEY = "param1"
private const val PARAM2_KEY = "param2"
