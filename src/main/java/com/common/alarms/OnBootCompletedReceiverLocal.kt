package com.common.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import injection.DependencyComponent
import injection.inject

import repo.Repository

import tasks.TaskScope
import tasks.launch
import tasks.mainScope

class OnBootCompletedReceiverLocal : BroadcastReceiver(), DependencyComponent, TaskScope {
    private val scope = mainScope()
    private val repository: Repository by inject()

    override val taskContext get() = scope.taskContext

    override fun onReceive(context: Context, intent: Intent) {
        // Any intent starts a sync. It runs in the main task scope, so onReceive returns before
        // the sync finishes.
        launch { repository.sync() }
    }
}
