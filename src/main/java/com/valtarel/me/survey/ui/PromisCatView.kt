/*
 * Holds only the log tag string for the PROMIS CAT view.
 */
package com.valtarel.me.survey.ui

private const val TAG = "PromisCat View"
