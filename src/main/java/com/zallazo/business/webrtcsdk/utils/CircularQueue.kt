/*
 * Fixed-size ring buffer of byte arrays behind one lock: enqueue on a full queue first drops the
 * oldest entry, and dequeue returns entries in insertion order, or null when the queue is empty.
 */
package com.zallazo.business.webrtcsdk.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CircularQueue(private val capacity: Int) {
    private val queue: Array<ByteArray?> = arrayOfNulls(capacity)
    private var front = 0
    private var rear = 0
    private var size = 0
    private val lock = ReentrantLock()

    fun enqueue(value: ByteArray) {
        lock.withLock {
            if (size == capacity) {
                // The lock is reentrant, so this nested dequeue can take it again while enqueue
                // still holds it.
                dequeue()
            }
            queue[rear] = value
            rear = (rear + 1) % capacity
            size++
        }
    }

    fun dequeue(): ByteArray? {
        lock.withLock {
            if (size == 0) return null
            val result = queue[front]!!
            queue[front] = null
            front = (front + 1) % capacity
            size--
            return result
        }
    }
}
