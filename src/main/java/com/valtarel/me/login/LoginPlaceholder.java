package com.valtarel.me.login;

/**
 * Empty placeholder class.
 */
public final class LoginPlaceholder { }
