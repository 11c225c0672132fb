/*
 * Runs token-restore tasks one at a time through a process-wide singleton. add queues a task and
 * tries to start it. Each task reports back through onTaskOVer, which clears the busy flag and
 * starts the next queued task. The AtomicBoolean isSendRequest is the only gate, so at most one
 * task started by restoreToken runs at once. A task flagged as main-thread is posted to the
 * handler, and any other task runs on whichever thread called add or onTaskOVer.
 */
package com.galnemex.hunda.httpProvider.restoreToken;

import android.os.Handler;
import android.util.Log;

import com.galnemex.hunda.listener.RestoreTokenTaskListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RestoreToken implements RestoreTokenTaskListener {

    // 单例
    private static RestoreToken instance = null;

    /**
     * The queue is unbounded, so put does not wait in practice, and tasks are served in arrival
     * order.
     */
    private LinkedBlockingQueue<RestoreTokenTask> mQueue = new LinkedBlockingQueue<RestoreTokenTask>();
    // 注意 此handler 绑定创建它的线程
    private Handler mHandler = null;
    // 是否正在恢复 token，任务结束时重置为 false
    private AtomicBoolean isSendRequest = new AtomicBoolean(false);

    private Thread thread;

    private RestoreToken() {
        // Handler() with no looper argument needs a Looper on the thread that first calls
        // getInstance. On a thread without one, the constructor throws.
        mHandler = new Handler();
    }

    public static RestoreToken getInstance() {
        // The instance is created lazily under the class lock, and the second null check stops two
        // racing threads from each building one.
        if (instance == null) {
            synchronized (RestoreToken.class) {
                if (instance == null) {
                    instance = new RestoreToken();
                }
            }
        }
        return instance;
    }

    //如果有新任务 来了直接往队列里面扔  这里不牵扯多线程环境下 队列的安全问题 已经是阻塞队列
    public void add(RestoreTokenTask task) {
        try {
            mQueue.put(task);
            // Each add tries to start a task at once; if a restore is running the task stays
            // queued until that restore is over.
            restoreToken();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskOVer(String tag, String msg) {
        Log.d("yyg",msg);
        // The flag must be cleared before calling restoreToken. Otherwise compareAndSet fails and
        // the next queued task is not started.
        isSendRequest.set(false);
        // 开始队列里的下一个任务
        restoreToken();
    }

    private void restoreToken() {
        // Marked busy before polling, so only one task runs at a time.
        if(mQueue.size()>0&&isSendRequest.compareAndSet(false,true)){
            // poll can still return null if another thread emptied the queue after the size check.
            // The flag is then cleared so a later add or onTaskOVer can try again.
            final RestoreTokenTask task = mQueue.poll();
            if(task != null){
                if(task.isMainThread()){
                    // A posted task starts later on the handler's thread. A non-main task runs
                    // synchronously right here, so one that finishes at once calls onTaskOVer,
                    // which re-enters this method before it returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.restoreToken(RestoreToken.this);
                        }
                    });
                }else{
                    task.restoreToken(RestoreToken.this);
                }
            }else{
                isSendRequest.set(false);
            }
        }

    }


    class TaskLoop implements Runnable, RestoreTokenTaskListener {

        @Override
        public void run() {

            while (true){
                if(!isSendRequest.get()&&mQueue.size()>0){
                    isSendRequest.set(true);
                    final RestoreTokenTask task = mQueue.poll();
                    if(task != null){
                        if(task.isMainThread()){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    task.restoreToken(TaskLoop.this);
                                }
                            });
                        }else{
                            task.restoreToken(TaskLoop.this);
                        }
                    }else{
                        isSendRequest.set(false);
                    }
                }
            }

        }

        @Override
        public void onTaskOVer(String tag, String msg) {
            Log.d("yyg",msg);
            isSendRequest.set(false);
        }
    }

}
