/*
 * Hands back the given strategy unchanged and performs no encryption itself.
 */
package com.raltania.utils.encrypt;

public class EncryptHelper {

    public static EncryptStragety SetEncryptStragety(EncryptStragety stragety){

        return stragety;
    }

}
