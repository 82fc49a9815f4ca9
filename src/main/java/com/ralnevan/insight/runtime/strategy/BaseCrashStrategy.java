package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

/**
 * Builds a report in six steps (0 to 5). Each step runs the type's own part (handleStep) and then,
 * when a filler is given, lets it add its fields and save what there is so far.
 */
public abstract class BaseCrashStrategy {
    static final int STEP_COUNT = 6;

    /** The caller's part of each step: a filler writes fill and save, or fillEntity and onStepFilled. */
    public interface EntityFiller {
        default CrashEntity fill(int step, CrashEntity entity) { return fillEntity(step, entity); }

        default CrashEntity save(int step, CrashEntity entity) { return onStepFilled(step, entity); }

        default CrashEntity fillEntity(int step, CrashEntity entity) { return entity; }

        default CrashEntity onStepFilled(int step, CrashEntity entity) { return entity; }
    }

    protected final CrashType crashType;
    protected final Context context;
    protected final ConfigLoader configLoader;
    protected final LocalStore localStore;

    BaseCrashStrategy(CrashType crashType, Context context, ConfigLoader configLoader, LocalStore localStore) {
        this.crashType = crashType;
        this.context = context;
        this.configLoader = configLoader;
        this.localStore = localStore;
    }

    /** Base part of a step: makes the entity when there is none yet. */
    public CrashEntity handleStep(int step, CrashEntity entity) {
        return entity == null ? new CrashEntity() : entity;
    }

    public CrashEntity process(CrashEntity entity, EntityFiller filler, boolean useFiller) {
        CrashEntity current = entity;
        for (int step = 0; step < STEP_COUNT; step++) {
            current = handleStep(step, current);
            if (useFiller && filler != null) {
                CrashEntity filled = filler.fill(step, current);
                if (filled != null) {
                    current = filled;
                }
                filler.save(step, current);
            }
        }
        if (localStore != null) {
            localStore.countReport(crashType);
        }
        return current;
    }

    /** A strategy that only adds the header parts every type has. */
    static class CommonStrategy extends BaseCrashStrategy {
        CommonStrategy(CrashType type, Context context, ConfigLoader loader, LocalStore store) {
            super(type, context, loader, store);
        }

        @Override
        public CrashEntity handleStep(int step, CrashEntity entity) {
            CrashEntity mapping = super.handleStep(step, entity);
            if (step == 0) {
                Header header = Header.create(context);
                header.addBasicParams();
                mapping.setHeader(header);
                mapping.put("crash_type", crashType.name());
            } else if (step == 1 && mapping.getHeader() != null) {
                mapping.getHeader().addRuntimeParams();
            } else if (step == 5 && mapping.getHeader() != null) {
                Header.addFinalParams(mapping.getHeader());
            }
            return mapping;
        }
    }
}
