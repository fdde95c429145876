/*
 * Value type for a LoginResponse with no properties of its own: it compares equal to any
 * LoginResponse, and hashCode returns the constant 1 to match.
 */
package com.quadelia.waterlogged.models.authentication;

final class AutoParcel_LoginResponse extends LoginResponse {

    AutoParcel_LoginResponse() {
    }

    @Override
    public String toString() {
        return "LoginResponse{}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof LoginResponse) {
          return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
