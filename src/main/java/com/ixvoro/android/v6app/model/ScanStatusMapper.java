/*
 * RxJava function that receives the already scanned codes and returns an Observable which, on each
 * subscription, rebuilds the full per-index SuborderScan list via ScanStatusCallable using this
 * mapper's count and prefix.
 */
package com.ixvoro.android.v6app.model;

import com.ixvoro.android.v6app.model2.SuborderScan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class ScanStatusMapper implements Function<List<String>, ObservableSource<List<SuborderScan>>> {
   final int count;
   final String prefix;

   ScanStatusMapper(UploadManager uploadManager, int count, String prefix) {
      this.count = count;
      this.prefix = prefix;
   }

   @Override
   public ObservableSource<List<SuborderScan>> apply(List<String> scannedCodes) {
      return Observable.fromCallable(new ScanStatusCallable(this, scannedCodes));
   }
}
