/*
 * Runs background work on a shared thread pool that does not discard tasks it rejects. The
 * rejection handler wraps each rejected task in a FutureTask and puts it on an unbounded deque. A
 * drainer loop, started as the pool's first task, takes those tasks and submits them again. A task
 * rejected a second time goes back through the same path.
 */
package app.calendar.grid.ui.core.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool whose rejected tasks are queued and handed back to the pool
 * by a draining loop running on the pool itself.
 */
public class BackgroundExecutor {
    public static LinkedBlockingDeque<Future<?>> rejectedTasks = new LinkedBlockingDeque<>();
    public static Runnable drainer = QueueDrainer.instance;
    public static final RejectedExecutionHandler requeueHandler = RequeueHandler.instance;
    public static BackgroundExecutor instance = new BackgroundExecutor();
    public static ThreadPoolExecutor pool;

    static {
        // Four core threads, up to ten in total, idle extras end after ten seconds, and a queue of
        // four. A task is rejected once ten threads are busy and four tasks are waiting.
        pool = new ThreadPoolExecutor(4, 10, 10,
                TimeUnit.SECONDS, new ArrayBlockingQueue<>(4), requeueHandler);
        // The drainer never returns, so it occupies one pool thread for the life of the pool.
        pool.execute(drainer);
    }

    public static class QueueDrainer
            implements Runnable {
        public static QueueDrainer instance
                = new QueueDrainer();

        @Override
        public void run() {
            while (true) {
                FutureTask<?> task = null;
                try {
                    // take blocks until a rejected task arrives. An interrupt leaves task null,
                    // and the loop waits again.
                    task = (FutureTask<?>) rejectedTasks.take();
                } catch (InterruptedException e) {
                    e.fillInStackTrace();
                }
                if (task != null) pool.execute(task);
            }
        }
    }

    public static class RequeueHandler
            implements RejectedExecutionHandler {
        public static final RequeueHandler instance = new RequeueHandler();

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                // Wrapping in FutureTask is what lets the drainer's cast succeed. The deque has no
                // set capacity, so put returns at once in practice.
                rejectedTasks.put(new FutureTask<>(r, null));
            } catch (InterruptedException e) {
                e.fillInStackTrace();
            }
        }
    }
}
