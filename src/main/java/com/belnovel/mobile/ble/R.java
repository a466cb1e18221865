package com.belnovel.mobile.ble;

public final class R {

    private R() {}

    public static final class bool {
        public static final int enable_system_alarm_service_default = 0x7f050003;
        public static final int enable_system_foreground_service_default = 0x7f050004;
        public static final int enable_system_job_service_default = 0x7f050005;
        public static final int workmanager_test_configuration = 0x7f050009;

        private bool() {}
    }

    public static final class string {

        private string() {}

        public static final int androidx_startup = 0x7f1400b8;
        public static final int app_name = 0x7f1400bb;
        public static final int error_code_cancelled = 0x7f140334;
        public static final int invalid_license = 0x7f140419;
        public static final int location_off = 0x7f14048c;


        public static final int APIErrorCodeInvalidRecordType = 0x7f140000;
        public static final int APIErrorCodeInvalidRecords = 0x7f140001;
        public static final int APIErrorCodeMismatchedRecordTypes = 0x7f140002;
        public static final int APIErrorCodeMissingRecord = 0x7f140003;
        public static final int APIErrorCodeMissingRecordID = 0x7f140004;
        public static final int AuthorizationNewUserUrl = 0x7f140005;
        public static final int BluetoothTurnedOff = 0x7f140006;
        public static final int CommunicationFailure = 0x7f140007;
        public static final int ConnectionFailure = 0x7f140008;
        public static final int ConnectionTimeout = 0x7f140009;
        public static final int Duplicate = 0x7f14000a;
        public static final int InvalidPermissions = 0x7f14000b;
        public static final int NoReading = 0x7f14000e;
        public static final int NoUser = 0x7f14000f;
        public static final int PairingFailure = 0x7f140010;
        public static final int ReadingTimeout = 0x7f140011;
        public static final int BelnovelErrorInvalidPin = 0x7f140012;
        public static final int BelnovelErrorNone = 0x7f140013;
        public static final int BelnovelErrorUnknown = 0x7f140014;
    }
}
