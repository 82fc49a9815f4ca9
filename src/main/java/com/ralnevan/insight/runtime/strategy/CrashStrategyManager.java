/*
 * Sends crash reports to a strategy chosen by their CrashType and can merge several reports into
 * one. A single lazily created instance takes its context from ApmConfig and builds each strategy
 * on first use, sharing one config loader and one local store among them. A report goes through a
 * strategy's process call either as an existing entity or built from a filler. buildReport instead
 * wraps many reports and a log array under one freshly built header.
 */
package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CrashStrategyManager {
    private static volatile CrashStrategyManager instance;

    private Context context;
    private ConfigLoader configLoader;
    private LocalStore localStore;
    private Map<CrashType, BaseCrashStrategy> strategies = new HashMap<>();

    /**
     * If the loader or store cannot be made, the error is reported and that field stays null, and
     * strategies built later receive the null.
     */
    private CrashStrategyManager(Context context) {
        this.context = context;
        try {
            configLoader = ConfigLoader.getInstance();
            localStore = new LocalStore(this.context);
        } catch (Throwable t) {
            AppLog.get();
            ErrorReporter.report(t,
                    decrypt_string.decrypt(new int[]{46213, 203, 213, 209, 205, 218, 198, 196, 209, 198, 205}));
        }
    }

    /**
     * Synchronized so that two threads asking for the same type share one cached strategy. A type
     * with no matching case leaves strategy null, which is returned but not cached.
     */
    private synchronized BaseCrashStrategy getStrategy(CrashType type) {
        BaseCrashStrategy strategy = strategies.get(type);
        if (strategy != null) {
            return strategy;
        }

        switch (type) {
            case JAVA:
                strategy = new JavaCrashStrategy(context, configLoader, localStore);
                break;
            case LAUNCH:
                strategy = new LaunchCrashStrategy(context, configLoader, localStore);
                break;
            case NATIVE:
                strategy = new NativeCrashStrategy(context, configLoader, localStore);
                break;
            case FOREGROUND:
                strategy = new ForegroundCrashStrategy(context, configLoader, localStore);
                break;
            case ANR:
                strategy = new AnrCrashStrategy(context, configLoader, localStore);
                break;
            case OOM:
                strategy = new OomCrashStrategy(context, configLoader, localStore);
                break;
            case NETWORK:
                strategy = new NetworkCrashStrategy(context, configLoader, localStore);
                break;
            case CUSTOM:
                strategy = new CustomCrashStrategy(context, configLoader, localStore);
                break;
        }

        if (strategy != null) {
            strategies.put(type, strategy);
        }

        return strategy;
    }

    /**
     * 单例
     */
    public static synchronized CrashStrategyManager getInstance() {
        // No strategy can be built without a context, so a missing one throws
        // IllegalArgumentException and no instance is created.
        if (instance == null) {
            Context context = ApmConfig.getContext();
            if (context == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{42810, 116, 74, 78, 82, 120, 79, 73,
                        26, 84, 85, 78, 26, 83, 84, 83, 78}));
            }
            instance = new CrashStrategyManager(context);
        }
        return instance;
    }

    /**
     * Refines an existing report: the strategy gets the entity and no filler. With a null type or
     * no strategy, the entity comes back unchanged.
     */
    public final CrashEntity processCallback(CrashType type, CrashEntity entity) {
        if (type == null) {
            return entity;
        }

        BaseCrashStrategy strategy = getStrategy(type);
        if (strategy != null) {
            return strategy.process(entity, null, false);
        }
        return entity;
    }

    /**
     * Builds a report from scratch: the strategy gets only the filler. A null type or a missing
     * strategy yields null rather than an entity.
     */
    public final CrashEntity processCallback(CrashType type, BaseCrashStrategy.EntityFiller filler) {
        if (type == null) {
            return null;
        }
        BaseCrashStrategy strategy = getStrategy(type);
        if (strategy != null) {
            return strategy.process(null, filler, true);
        }
        return null;
    }

    /** Runs a report made elsewhere through its type's steps. */
    public final CrashEntity process(CrashType type, CrashEntity entity) {
        return processCallback(type, entity);
    }

    /** Builds an ANR report around body: its type's steps fill in the header. */
    public final CrashEntity assemble(CrashType type, CrashEntity body) {
        // Takes the same path as process, so the type argument alone picks the strategy and its
        // steps.
        return processCallback(type, body);
    }

    public final CrashEntity buildReport(List<? extends CrashEntity> entities, JSONArray logs) {
        // An empty list yields null instead of a report with no entries.
        if (entities.isEmpty()) {
            return null;
        }
        CrashEntity joinedEntity = new CrashEntity();
        JSONArray all = new JSONArray();
        for (CrashEntity entity : entities) {
            // Each report becomes one array element, so three entities give a three-element array.
            // That array is stored under one key and the logs under another.
            all.put(entity.toJson());
        }

        joinedEntity.put(decrypt_string.decrypt(new int[]{45854, 122, 127, 106, 127}), all);

        joinedEntity.put(decrypt_string.decrypt(new int[]{47268, 197, 200, 200, 251, 192, 197, 208, 197}), logs);

        // The header is filled with common, basic, runtime and extra params, and final params are
        // added last.
        Header header = Header.create(context);
        Header.addCommonParams(header);
        header.addBasicParams();
        header.addRuntimeParams();
        header.addExtraParams();
        Header.addFinalParams(header);
        joinedEntity.setHeader(header);
        return joinedEntity;
    }
}
