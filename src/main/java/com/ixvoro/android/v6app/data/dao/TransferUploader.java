package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.ChangeOrder;

import java.util.List;

import async.task.AsyncResult;

public interface TransferUploader {
	AsyncResult<Boolean> uploadItems(List<ChangeOrder> entities);
}
