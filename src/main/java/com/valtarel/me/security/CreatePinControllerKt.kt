package com.valtarel.me.security
