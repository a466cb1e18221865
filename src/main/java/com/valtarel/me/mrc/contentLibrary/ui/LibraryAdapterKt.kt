package com.valtarel.me.mrc.contentLibrary.ui
