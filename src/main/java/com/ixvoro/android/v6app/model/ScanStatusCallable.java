/*
 * Called through Observable.fromCallable in ScanStatusMapper, it builds the list only when
 * subscribed, using the mapper's prefix and count.
 */
package com.ixvoro.android.v6app.model;

import com.ixvoro.android.v6app.model2.SuborderScan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Builds one entry per suborder code (prefix + 3-digit index) and marks the ones already scanned.
class ScanStatusCallable implements Callable<List<SuborderScan>> {
   final ScanStatusMapper mapper;
   final List scannedCodes;

   ScanStatusCallable(ScanStatusMapper mapper, List scannedCodes) {
      this.mapper = mapper;
      this.scannedCodes = scannedCodes;
   }

   @Override
   public List<SuborderScan> call() {
      List<SuborderScan> scans = new ArrayList<>();
      int index = 1;

      while(true) {
         ScanStatusMapper mapper = this.mapper;
         // Index runs from 1 to count inclusive: prefix "AB", count 3 gives AB001, AB002, AB003;
         // count 0 or below returns an empty list.
         if(index > mapper.count) {
            return scans;
         }

         SuborderScan scan = new SuborderScan();
         // %03d pads to three digits but does not truncate, so index 1000 yields AB1000.
         String code = String.format("%s%03d", new Object[]{this.mapper.prefix, Integer.valueOf(index)});
         scan.setSuborderCode(code);
         scan.setScanned(this.scannedCodes.contains(code));
         scans.add(scan);
         ++index;
      }
   }
}
