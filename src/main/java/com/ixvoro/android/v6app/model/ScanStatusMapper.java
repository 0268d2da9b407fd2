package com.ixvoro.android.v6app.model;

import com.ixvoro.android.v6app.model2.SuborderScan;

import this_.do_.for__2;
import this_.do_.if_;
import this_.do_.const_.new__2;

import java.util.List;

class ScanStatusMapper implements new__2<List<String>, for__2<List<SuborderScan>>> {
   final int count;
   final String prefix;

   ScanStatusMapper(UploadManager uploadManager, int count, String prefix) {
      this.count = count;
      this.prefix = prefix;
   }

   @Override
   public for__2<List<SuborderScan>> apply(List<String> scannedCodes) {
      return if_.super__3(new ScanStatusCallable(this, scannedCodes));
   }
}
