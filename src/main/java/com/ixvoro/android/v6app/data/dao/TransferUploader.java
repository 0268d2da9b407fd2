/*
 * Sends a ChangeOrder list and reports a Boolean outcome through an RxJava Observable.
 */
package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.ChangeOrder;

import java.util.List;

import io.reactivex.Observable;

public interface TransferUploader {
	Observable<Boolean> replaceAllChangeOrders(List<ChangeOrder> entities);
}
