package com.valtarel.me.messaging
