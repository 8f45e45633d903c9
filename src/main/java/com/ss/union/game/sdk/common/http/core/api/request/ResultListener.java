package com.ss.union.game.sdk.common.http.core.api.request;

/**
 * The core family's name for the base listener; one type, so either family's callbacks take it.
 */
public interface ResultListener<T, R> extends com.ss.union.game.sdk.common.http.base.api.request.ResultListener<T, R> {
}
