package com.valtarel.me.storage;

public final class R {

    private R() {}

}
