/*
 * Handles launch-phase crashes with the same step layout as the Java strategy, minus its two extra
 * fields. Step 0 creates and sets a header with basic params, and step 1 adds runtime and extra
 * params. Step 2 adds common params plus a device id, and step 5 adds the final params.
 */
package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.session.DeviceIdProvider;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 启动阶段异常处理
 */
final class LaunchCrashStrategy extends BaseCrashStrategy {
   LaunchCrashStrategy(Context hookContext, ConfigLoader hookLoader, LocalStore hookStore) {
      super(CrashType.LAUNCH, hookContext, hookLoader, hookStore);
   }

   @Override
   public final CrashEntity handleStep(int step, CrashEntity entity) {
      CrashEntity mapping = super.handleStep(step, entity);
      switch (step) {
         case 5:
            Header.addFinalParams(mapping.getHeader());
            break;
         case 2:
            Header.addCommonParams(mapping.getHeader());
            // Any failure reading the header JSON or fetching the id is swallowed, so the step
            // keeps its common params and goes on without the id.
            try {
               JSONObject headerJson = mapping.getHeader().getJson();
               headerJson.put(decrypt_string.decrypt(new int[]{31254, 122, 119, 99, 120, 117, 126, 73, 114, 127,
                       114}), DeviceIdProvider.getDeviceId(context));
            } catch (Throwable ignored) {
            }
            break;
         case 1: {
            Header header = mapping.getHeader();
            header.addRuntimeParams();
            header.addExtraParams();
            break;
         }
         // Creates the header that steps 1, 2 and 5 later read back from the entity, then passes
         // the entity, header and this strategy's crash type to IoUtils.attach.
         case 0: {
            Header header = Header.create(context);
            header.addBasicParams();
            mapping.setHeader(header);
            IoUtils.attach(mapping, header, crashType);
            break;
         }
      }
      return mapping;
   }
}
