/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.rs.macall.androidx.basemodel.callback;

public interface BasePresenterCallback {

}
