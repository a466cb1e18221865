/*
 * The default serialize turns the implementor into JSON with the shared snake_case Gson and, when
 * asked, Base64-encrypts the result.
 */
package com.valtarel.me.logger;

import com.valtarel.me.storage.EncryptUtil;

public interface ILoggerSerializable {
    default String serialize(final boolean useEncryption) {
        String plain = LoggerConvenience.GSON.toJson(this);
        return useEncryption ? EncryptUtil.encryptToStringBase64(plain) : plain;
    }
}
