/*
 * Adds Java-crash fields and header sections on top of the base step handling. Each numbered step
 * first runs the base version. Step 0 then creates the header with basic params and adds two
 * fields to the entity. Step 1 adds runtime and extra params, step 2 common params, and step 5 the
 * final ones.
 */
package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.common.decrypt_string;

/**
 * Java 策略
 */
final class JavaCrashStrategy extends BaseCrashStrategy {
   JavaCrashStrategy(Context hookContext, ConfigLoader hookLoader, LocalStore hookStore) {
      super(CrashType.JAVA, hookContext, hookLoader, hookStore);
   }

   @Override
   public final CrashEntity handleStep(int step, CrashEntity entity) {
      // The base handling runs first, and the entity it returns, not the argument, is the one
      // extended and returned.
      CrashEntity mapping = super.handleStep(step, entity);
      switch (step) {
         case 5:
            Header.addFinalParams(mapping.getHeader());
            break;
         case 2:
            Header.addCommonParams(mapping.getHeader());
            break;
         // Steps 1, 2 and 5 read the header back from the entity, so one must already be set, as
         // step 0 does. Other step numbers add nothing here.
         case 1: {
            Header header = mapping.getHeader();
            header.addRuntimeParams();
            header.addExtraParams();
            break;
         }
         case 0: {
            // Stores the integer 1 and a fixed string under two keys before any header exists.
            mapping.put(decrypt_string.decrypt(new int[]{53740, 141, 156, 156, 179, 143, 131, 153, 130, 152}),
                    Integer.valueOf(1));
            mapping.put(decrypt_string.decrypt(new int[]{64842, 39, 43, 45, 35, 41, 21, 62, 43, 45}),
                    (Object) decrypt_string.decrypt(new int[]{48406, 101, 101, 73, 119, 102, 102, 73, 122, 121, 113}));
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
