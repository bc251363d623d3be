/*
 * Packs a status into an int, with a category in bits 12 and up, a subcode in the low 12 bits, and
 * a sign that marks errors. The three-argument constructor builds codes from parts, the int
 * constructor rebuilds one from a received value, and code() yields the signed int that
 * BaseResponse stores. Error and its nested classes fix the sign to negative and the category per
 * kind. isSubCode lets a code with fewer subcode bits act as a mask over related codes.
 */
package com.melrarex.figo.user.api;

public class StatusCode {
    private boolean isNagtive = false;
    private int absCode;
    /**
     * Category bits only, that is the code with its low 12 bits cleared, so for category 2 it is
     * 0x2000.
     */
    private int base;

    private static final int CATEGORIES_BITS = 12;
    
    public StatusCode(int code) {
        isNagtive = code < 0;
        
        absCode = Math.abs(code);
        
        // Clears the low 12 bits of the signed input, so for a non-negative code such as 0x2003
        // base becomes 0x2000.
        base = code & ~(0xFFF);

    }

    public StatusCode(boolean isNagtive, int category, int subcode) {
        // Categories run from 0 to 0xFFF, and a negative category or subcode throws.
        if(category < 0 || subcode < 0 || category >= 0x1000) {

            throw new IllegalStateException("invalid category or subucode : " 
                                            + category + " " + subcode);
        }
        this.isNagtive = isNagtive;
        this.base = category << CATEGORIES_BITS;
        // Category 1 with subcode 3 gives 0x1003, which code() returns as -4099 when negative.
        this.absCode = this.base + subcode;
    }

    public static String toString(int code)  {
        // Prints the sign and the hex digits of the magnitude, so -0x1003 becomes "-1003".
        if(code < 0)return "-" + Integer.toHexString(-code);
        return Integer.toHexString(code);
    }

    public int code() {
        if(isNagtive)return -absCode;
        return absCode;
    }

    /**
     * Takes an int, so it overloads rather than overrides Object.equals.
     */
    public boolean equals(int code) {
        return code == this.code();
    }

    /**
     * The signs and the categories must match. An all-zero code matches only 0; otherwise every
     * subcode bit set here must also be set in code. So 0x2000 matches 0x2003, but 0x2003 does not
     * match 0x2001, and 0x1000 does not match 0x3001.
     */
    public boolean isSubCode(int code) {
        if((code < 0) != isNagtive)return false; 
        if(this.absCode == 0) {
            return (code == 0);
        }
        else {
            code = Math.abs(code);
            return (code & ~0xFFF) == (this.absCode & ~0xFFF) && (code & this.absCode) == this.absCode;
        }
    }

    public String toString() {
        if(isNagtive)return "-" + Integer.toHexString(absCode);
        return Integer.toHexString(absCode);
    }

    /**
     * Category 0 and subcode 0, so code() is 0.
     */
    public static final StatusCode OK = new StatusCode(false, 0, 0);

    
    public static class Error extends StatusCode {
        /**
         * The sign is always negative, so every error's code() is below zero.
         */
        public Error(int category, int subcode) {
            super(true, category, subcode);
        }

        public static class InvalidRequest extends Error {
            public InvalidRequest(int subcode) {
                super(1, subcode);
            }

            /**
             * Subcode 0, so isSubCode accepts every negative code of category 1.
             */
            public final static StatusCode BASE = new InvalidRequest(0);

            /**
             * code() is -0x1001, that is -4097.
             */
            public final static StatusCode API_NOT_VALID = new InvalidRequest(1);
            public final static StatusCode SCHEMA_MOT_MATCHED = new InvalidRequest(2);
            public final static StatusCode REQUIRED_PARAMS_NOT_FOUND = new InvalidRequest(3);
        }
        
        public static class InvalidToken extends Error {
            public InvalidToken(int subcode) {
                super(2, subcode);
            }
            public final static StatusCode BASE = new InvalidToken(0);

            public final static StatusCode NO_TOKEN_ON_CLIENT = new InvalidToken(1);
            public final static StatusCode TOKEN_NOT_EXIST = new InvalidToken(2);

            /**
             * code() is -0x2003, that is -8195.
             */
            public final static StatusCode TOKEN_EXPIRED = new InvalidToken(3);
            public final static StatusCode DEVICE_ID_NOT_MATCH = new InvalidToken(4);

        }
        
        public static class PermissionDenied extends Error {
            public PermissionDenied(int subcode) {
                super(3, subcode);
            }
            public final static StatusCode BASE = new PermissionDenied(0);
            public final static StatusCode NOT_REVIEWER = new PermissionDenied(1);
        }
        
        public static class NotFound extends Error {
            public NotFound(int subcode) {
                super(4, subcode);
            }
            public final static StatusCode BASE = new NotFound(0);

            public final static StatusCode POST_NOT_FOUND = new NotFound(1);
        }
        
        public static class InvalidParam extends Error {
            public InvalidParam(int subcode) {
                super(5, subcode);
            }
            public final static StatusCode BASE = new InvalidParam(0);
            public final static StatusCode INVALID_POST_STATUS = new InvalidParam(1);
        }   
    }

}
