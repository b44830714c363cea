/*
 * Enum names act as stored values: PurchaseDatabase writes PurchaseState.name() as text, and
 * ResponseHandler passes both enums on to observers.
 */
package com.rentevo.dof.global;

/**
 * The states and answer codes of in-app billing.
 */
public class Consts {
    public enum PurchaseState { PURCHASED }

    public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_DEVELOPER_ERROR }
}
